% rref(A): the reduced row echelon form of A, by Gauss-Jordan elimination with partial pivoting;
% pivots below a tolerance of the size of A's rounding errors count as 0.
function R=rref(A)
  R=A;
  m=size(R,1);
  n=size(R,2);
  nrm=0;
  for i=1:m
    s=0;
    for j=1:n
      s=s+abs(R(i,j));
    end
    nrm=max(nrm,s);
  end
  tol=2.2204e-16*max(m,n)*nrm;
  r=1;
  for c=1:n
    if r>m
      break;
    end
    p=r;
    big=abs(R(r,c));
    for i=r+1:m
      if abs(R(i,c))>big
        big=abs(R(i,c));
        p=i;
      end
    end
    if big<=tol
      for i=r:m
        R(i,c)=0;
      end
    else
      t=R(p,:);
      R(p,:)=R(r,:);
      R(r,:)=t/t(c);
      for i=1:m
        if i~=r
          R(i,:)=R(i,:)-R(i,c)*R(r,:);
        end
      end
      r=r+1;
    end
  end
end
