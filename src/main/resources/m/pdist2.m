% pdist2(X,Y): the Euclidean distances between the rows of X and the rows of Y: D(i,j) is the
% distance from the point X(i,:) to the point Y(j,:).
function D=pdist2(X,Y)
  m=size(X,1);
  n=size(Y,1);
  c=size(X,2);
  if size(Y,2)~=c
    error('pdist2: X and Y must have the same number of columns');
  end
  D=zeros(m,n);
  for i=1:m
    for j=1:n
      s=0;
      for k=1:c
        s=s+(X(i,k)-Y(j,k))^2;
      end
      D(i,j)=sqrt(s);
    end
  end
end
