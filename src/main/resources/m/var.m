% var(v): variance of the data v, the sum of the squared deviations from the mean divided by n-1
% (by n for var(v,1) or a single value); of a matrix, the variance of each column (a row).
function y=var(v,opt)
  if nargin<2
    opt=0;
  end
  r=size(v,1);
  c=size(v,2);
  if r==1 | c==1
    n=r*c;
    m=mean(v);
    s=0;
    for k=1:n
      s=s+abs(v(k)-m)^2;
    end
    if opt==1 | n==1
      y=s/n;
    else
      y=s/(n-1);
    end
  else
    y=zeros(1,c);
    for j=1:c
      y(j)=var(v(:,j),opt);
    end
  end
end
