% conv2(A,B): two-dimensional convolution of the matrices A and B, of size
% (rows(A)+rows(B)-1) by (cols(A)+cols(B)-1). conv2(A,B,'same') keeps its central part of the
% size of A; conv2(A,B,'valid') the part computed without A's zero padding.
function C=conv2(A,B,shape)
  ma=size(A,1);
  na=size(A,2);
  mb=size(B,1);
  nb=size(B,2);
  C=zeros(ma+mb-1,na+nb-1);
  for i=1:ma
    for j=1:na
      for p=1:mb
        for q=1:nb
          C(i+p-1,j+q-1)=C(i+p-1,j+q-1)+A(i,j)*B(p,q);
        end
      end
    end
  end
  if nargin==3
    if strcmp(shape,'same')
      r=floor(mb/2);
      c=floor(nb/2);
      C=C(r+1:r+ma,c+1:c+na);
    elseif strcmp(shape,'valid')
      C=C(mb:ma,nb:na);
    end
  end
end
